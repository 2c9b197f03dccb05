package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;

import java.util.Map;

/** The app's service table for DRouter: the code declares no @Service, so it is empty. */
public class ServiceLoader extends MetaLoader {

    @Override
    public void load(Map<?, ?> data) {
    }
}
