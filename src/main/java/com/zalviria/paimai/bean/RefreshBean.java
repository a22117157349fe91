/*
 * Each event is told apart by its class alone, so subscribers register for the nested type. Only
 * RefreshRebate carries data.
 */
package com.zalviria.paimai.bean;

/**
 * Refresh events posted on the EventBus; each nested class is one event.
 */
public class RefreshBean {

    /** Login finished while other screens are open: the main screen reloads. */
    public static class RefreshMainActivity {
    }

    /** The mine tab reloads the user's data. */
    public static class RefreshMineBean {
    }

    /**
     * The rebate events are separate classes, so each can be posted and received without touching
     * the others.
     */
    public static class RefreshSubmitRebateBean {
    }

    public static class SubmitRebateBean {
    }

    public static class FinishSubmitRebateBean {
    }

    /**
     * The one event with a payload: the poster sets type and the receiver reads it; left unset, it
     * is 0.
     */
    public static class RefreshRebate {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class RefreshPromotion {
    }

    public static class RefreshPrice {
    }

    public static class RefreshBidCount {
    }

    /** Push-socket failures, one event per listening list. */
    public static class SocketErrorBean {

        public static class UnConnect {
        }

        public static class NorBidBean {
        }

        public static class SpecialBidBean {
        }
    }
}
