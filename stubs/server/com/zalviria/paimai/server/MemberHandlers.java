// Server stand-in (test scope): member endpoints (MemberAPI/...) of the stand-in.
package com.zalviria.paimai.server;

final class MemberHandlers {
    private MemberHandlers() {
    }

    static void register(StandInServer s) {
    }
}
