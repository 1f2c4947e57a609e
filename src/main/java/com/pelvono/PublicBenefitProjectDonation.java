/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelvono;

public class PublicBenefitProjectDonation {//公益项目捐款类






}
