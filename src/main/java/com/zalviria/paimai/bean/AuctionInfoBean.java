/*
 * Models one pushed update as three optional parts read from JSON. These are price changes for
 * single cars, the same for bundles through a subclass that adds nothing, and per-id update times
 * under cache_update_time. Each part is null when its key is absent, so a receiver checks every
 * part separately. Every level has setters, so an update can also be built in code.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * Socket push of changed auction prices (data: single cars, baling: bundles) and of detail cache times.
 */
public class AuctionInfoBean {
    private List<AuctionInfo> data;
    /**
     * Typed as BlingData, so bundle entries stay distinct from single cars while sharing
     * AuctionInfo's fields and getters.
     */
    private List<BlingData> baling;
    private CacheUpdateTimeDTO cache_update_time;

    public List<AuctionInfo> getData() {
        return data;
    }

    public void setData(List<AuctionInfo> data) {
        this.data = data;
    }

    public List<BlingData> getBaling() {
        return baling;
    }

    public void setBaling(List<BlingData> baling) {
        this.baling = baling;
    }

    public CacheUpdateTimeDTO getCache_update_time() {
        return cache_update_time;
    }

    public void setCache_update_time(CacheUpdateTimeDTO cache_update_time) {
        this.cache_update_time = cache_update_time;
    }

    public static class AuctionInfo {
        private String id;
        private String price;
        /**
         * The only numeric field of an entry: it is 0 when absent, while id, price, end_time and
         * status stay null.
         */
        private long limit_time;
        private String end_time;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public long getLimit_time() {
            return limit_time;
        }

        public void setLimit_time(long limit_time) {
            this.limit_time = limit_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /** A bundle's changed price: the same keys as a single car's. */
    public static class BlingData extends AuctionInfo {
    }

    public static class CacheUpdateTimeDTO {
        private List<AuctionDTO> auction;

        /**
         * Null when cache_update_time has no auction key.
         */
        public List<AuctionDTO> getAuction() {
            return auction;
        }

        public void setAuction(List<AuctionDTO> auction) {
            this.auction = auction;
        }

        public static class AuctionDTO {
            private String id;
            /**
             * A long whose unit is not fixed here, so compare it only with times from the same
             * source.
             */
            private long update_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(long update_time) {
                this.update_time = update_time;
            }
        }
    }
}
