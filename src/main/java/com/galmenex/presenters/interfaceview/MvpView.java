/*
 * Empty marker interface that view contracts such as ShoppingCartView extend to share a common
 * type.
 */
package com.galmenex.presenters.interfaceview;

public interface MvpView {

}
