package com.pridatra.app.base;

/**
 * Base of the presenters an MvpActivity creates.
 */
public abstract class BasePresenter {
}
