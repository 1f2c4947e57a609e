/*
 * Unchecked exception type with no added fields, messages or constructors.
 */
package com.cn.draberex.common;

public class CNException extends RuntimeException{
 }
