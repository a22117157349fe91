// Server stand-in (test scope): one endpoint of the stand-in.
package com.zalviria.paimai.server;

public interface Handler {
    Reply handle(Req req, Store store);
}
