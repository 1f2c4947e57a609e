/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelvono;

public class PublicBenefitProjectRecommend {//公益项目类







}
