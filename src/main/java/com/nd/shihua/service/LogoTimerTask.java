package com.nd.shihua.service;

import java.util.TimerTask;

/**
 * Each run of the logo timer asks the server for the logo.
 */
class LogoTimerTask extends TimerTask {
    private final LoadLogoService service;

    LogoTimerTask(LoadLogoService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.requestLogo();
    }
}
