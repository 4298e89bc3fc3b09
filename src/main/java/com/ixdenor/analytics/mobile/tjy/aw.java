package com.ixdenor.analytics.mobile.tjy;

class aw implements Runnable {
    final av b;
    final ar a;

    aw(final av dispatcher, final ar event) {
        this.b = dispatcher;
        this.a = event;
    }

    @Override
    public void run() {
        // Exceptions are reported through Exceptions.report and not rethrown, so they never escape
        // run().
        try {
            b.d.a(a);
        } catch (Exception e) {
            com.ixdenor.analytics.mobile.tjy.base.exception.Exceptions.report(e);
        }
    }
}
