/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelvono;

public class PublicBenefitBanner {//公益轮播类








}
