/*
 * Declares a presenter class with no fields, methods or behaviour.
 */
package com.ixtefen.presenter;

public class EmptyPresenter {
}
