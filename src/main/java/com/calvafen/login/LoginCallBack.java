package com.calvafen.login;

/**
 * The answer of one login: the result JSON on success, else the error message.
 */
public interface LoginCallBack {

    void onLoginSuccess(String result);

    void onLoginError(String error);
}
