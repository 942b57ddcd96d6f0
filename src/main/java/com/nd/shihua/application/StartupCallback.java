package com.nd.shihua.application;

import com.nd.toy.api.msg.user.FlowerLogo;

import net.ApiCallback;

/**
 * The start-up logo request's result: logged, the logo itself is kept by LoadLogoService.
 */
class StartupCallback implements ApiCallback<FlowerLogo.LogoResult> {
    private final FlowerApplication application;

    StartupCallback(FlowerApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(FlowerLogo.LogoResult result) {
        android.util.Log.d("FlowerApplication", "logo " + result.logo);
    }

    @Override
    public void onFailure(int code, String msg) {
        android.util.Log.d("FlowerApplication", "logo failed " + code);
    }
}
