package com.syvetor.base.utils;

/**
 * The clock that dates are shown and logs are filed by. Nothing in the app reports a server time
 * to it, so it reads the device clock.
 */
public class ServerClock {

    private ServerClock() {
    }

    public static ServerClock getInstance() {
        return Holder.INSTANCE;
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public long getTime() {
        return getCurrentTime();
    }

    private static class Holder {
        private static final ServerClock INSTANCE = new ServerClock();
    }
}
