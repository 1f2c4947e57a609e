package com.braneza.BeeFramework;

import com.cn.draberex.CNApp;

/**
 * Base application of the old framework; EcmobileApp does its set-up in onCreate.
 */
public class BeeFrameworkApp extends CNApp {
}
