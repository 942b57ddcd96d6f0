/*
 * Application entry point that keeps itself in a static field. Its onCreate starts the periodic
 * logo service and initializes configuration, the shared context and the image, picker, service
 * and map libraries, then starts sync and background tasks.
 */
package com.nd.shihua.application;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import api.ApiClient;
import net.ConfigInitializer;

import com.baidu.mapapi.SDKInitializer;
import com.cy.imagelib.ImageLibInitializer;
import com.cy.imagelib.ImageLoaderUtils;
import com.nd.base.AppUtils;
import com.nd.shihua.service.LoadLogoService;

import services.ServiceInitializer;
import setup.AppInitializer;

public class FlowerApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs; getContext dereferences it, so getContext must not be called
     * earlier.
     */
    public static FlowerApplication instance=null;

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance=this;
        ConfigInitializer.init(this);
        startService(new Intent(this,LoadLogoService.class));

        AppContext.init(this);
        AppInitializer.init(this);
        AppUtils.init(this);
        com.lling.photopicker.PhotoPickerInitializer.init(this);
        ImageLibInitializer.init(this);
        ImageLoaderUtils.init();
        ServiceInitializer.init(this);
        // Runs after AppContext.init(this) and the library initializers, so sync and tasks start
        // only once those are set up.
        AppContext.getInstance().startSync();
        AppContext.getInstance().startTasks();
        SDKInitializer.initialize(this);
    }

    public static Context getContext()
    {
        return instance.getApplicationContext();
    }

    private void loadStartupData() {
        ApiClient.FlowerApi.getLogo(new StartupCallback(this));
    }
}
