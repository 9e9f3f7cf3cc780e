package com.didi.payment.auth.feature.verify.presenter;

public class VerifyPresenter {
}
