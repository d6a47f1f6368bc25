/*
 * Single place to start the background services after the user agrees: the X5 setup first, then
 * the package watcher.
 */
package com.vallelia.cleaner.service;

import app.rentevik.PackageWatcher;
import app.x5.X5Init;

public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();

    public static ServiceManager getInstance() {
        return instance;
    }

    /**
     * No guard stops a second call; repeated calls run both steps again.
     */
    public void init() {
        X5Init.initX5();
        PackageWatcher.getInstance().start();
    }
}
