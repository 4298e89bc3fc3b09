package com.ixdenor.analytics.mobile.tjy;

class aw implements Runnable {
    final av dispatcher;
    final ar event;

    aw(final av dispatcher, final ar event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        // Exceptions are reported through Exceptions.report and not rethrown, so they never escape
        // run().
        try {
            dispatcher.d.a(event);
        } catch (Exception e) {
            com.ixdenor.analytics.mobile.tjy.base.exception.Exceptions.report(e);
        }
    }
}
