/*
 * Bound service that owns one push-socket client; screens call connect and disconnect through
 * SocketBinder. Each listener callback is re-posted to the main thread, so client, open and wanted
 * change only there. client is non-null from connect until disconnect or a failure, open becomes
 * true once the socket opens, and wanted stays true while a screen wants the connection. Incoming
 * JSON goes by its auction field to a bean class that is posted on EventBus; a failure posts error
 * events and schedules a reconnect, and callbacks from a replaced client are ignored by comparing
 * them with client.
 */
package com.zalviria.paimai.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.AuctionInfoBean;
import com.zalviria.paimai.bean.AutoDataBean;
import com.zalviria.paimai.bean.ErrorBean;
import com.zalviria.paimai.bean.LogoutBean;
import com.zalviria.paimai.bean.NormalBidBean;
import com.zalviria.paimai.bean.OfferPriceDataBean;
import com.zalviria.paimai.bean.PackingBidBean;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.bean.SocketConnectBean;
import com.zalviria.paimai.bean.SpecialBidBean;
import com.zalviria.paimai.bean.SpecialBidListBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GsonUtils;
import unnamed.HttpRequest;
import unnamed.LogUtils2;

/**
 * The push socket, bound by the screens that need it (SocketBinder.connect / disconnect). When
 * the socket opens, the client (HttpRequest) is posted on the EventBus (the screens keep it and
 * send their requests with it), followed by the SocketConnectBean events that re-arm the lists.
 * Each message the server sends is read by its "auction" field and posted as its bean:
 * auction_list NormalBidBean, auction_special SpecialBidBean, special_auction_list
 * SpecialBidListBean, baling_list PackingBidBean, auction_price_do / baling_price_do
 * OfferPriceDataBean, auction_info AuctionInfoBean, get_time_auction AutoDataBean, logout
 * LogoutBean, error ErrorBean. When the socket fails, the app forgets the client, the
 * RefreshBean.SocketErrorBean events are posted and the socket is opened again 3 s later while a
 * screen still wants it. Everything is posted on the main thread.
 */
public class SocketService extends Service {
    private final SocketBinder binder = new SocketBinder();
    /**
     * All listener callbacks are re-posted through this handler, so opened, received and failed
     * run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HttpRequest client;
    private boolean open;
    /**
     * Set by connect and cleared by disconnect; the delayed reconnect in failed checks it.
     */
    private boolean wanted;

    public class SocketBinder extends Binder {
        public void connect() {
            SocketService.this.connect();
        }

        public void disconnect() {
            SocketService.this.disconnect();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Clears wanted as well, so a reconnect already scheduled finds wanted false and does
        // nothing.
        disconnect();
        super.onDestroy();
    }

    private void connect() {
        wanted = true;
        // While a client exists a second connect starts no new socket.
        if (client != null) {
            // already connecting, or open: a screen that binds later gets the open client too
            if (open) {
                EventBus.getDefault().post(client);
            }
            return;
        }
        client = new HttpRequest(new HttpRequest.Listener() {
            @Override
            public void onOpen(HttpRequest socket) {
                mainHandler.post(() -> opened(socket));
            }

            @Override
            public void onMessage(HttpRequest socket, String text) {
                mainHandler.post(() -> received(text));
            }

            @Override
            public void onFailure(HttpRequest socket, Throwable error) {
                mainHandler.post(() -> failed(socket, error));
            }
        });
        client.connect();
    }

    /**
     * Once client is null, a late onOpen or onFailure from the closed socket fails the socket !=
     * client check and is ignored.
     */
    private void disconnect() {
        wanted = false;
        if (client != null) {
            client.close();
            client = null;
            open = false;
        }
    }

    private void opened(HttpRequest socket) {
        // Ignores a socket that was closed or replaced in the meantime.
        if (socket != client) {
            return;
        }
        open = true;
        EventBus bus = EventBus.getDefault();
        // The client is posted before the four SocketConnectBean events, so subscribers receive it
        // first.
        bus.post(socket);
        bus.post(new SocketConnectBean.BidBean());
        bus.post(new SocketConnectBean.NorBidBean());
        bus.post(new SocketConnectBean.SpecialBidBean());
        bus.post(new SocketConnectBean.PackingBidBean());
    }

    private void failed(HttpRequest socket, Throwable error) {
        if (socket != client) {
            return;
        }
        LogUtils2.logWarning("SocketService", "socket failed: " + error);
        client = null;
        open = false;
        YouCheKuApplication app = YouCheKuApplication.getInstance();
        // Clears the application's client only if it is still this socket, so a different client
        // stored there stays.
        if (app.getSocketClient() == socket) {
            app.setSocketClient(null);
        }
        EventBus bus = EventBus.getDefault();
        bus.post(new RefreshBean.SocketErrorBean.UnConnect());
        bus.post(new RefreshBean.SocketErrorBean.NorBidBean());
        bus.post(new RefreshBean.SocketErrorBean.SpecialBidBean());
        // Worked timing: a failure at time t schedules a check at t+3000 ms, which does nothing if
        // disconnect ran (wanted false) or a new client already exists; a reconnect that fails
        // again repeats the cycle every 3 s while wanted.
        mainHandler.postDelayed(() -> {
            if (wanted && client == null) {
                connect();
            }
        }, 3000);
    }

    private void received(String text) {
        String auction;
        try {
            // A message without an auction field gives an empty string, which beanOf maps to null,
            // so it is logged and dropped.
            auction = new JSONObject(text).optString("auction");
        } catch (JSONException e) {
            LogUtils2.logWarning("SocketService", "not JSON: " + text);
            return;
        }
        Class<?> type = beanOf(auction);
        if (type == null) {
            LogUtils2.logWarning("SocketService", "unhandled socket message: " + text);
            return;
        }
        // The whole message text is parsed into the bean, and a null result posts nothing.
        Object bean = GsonUtils.fromJson(text, type);
        if (bean != null) {
            EventBus.getDefault().post(bean);
        }
    }

    /** The bean a message with this "auction" value is posted as, or null. */
    private static Class<?> beanOf(String auction) {
        // Both price_do messages map to OfferPriceDataBean, so a subscriber cannot tell them apart
        // by type.
        switch (auction) {
            case "auction_list":
                return NormalBidBean.class;
            case "auction_special":
                return SpecialBidBean.class;
            case "special_auction_list":
                return SpecialBidListBean.class;
            case "baling_list":
                return PackingBidBean.class;
            case "auction_price_do":
            case "baling_price_do":
                return OfferPriceDataBean.class;
            case "auction_info":
                return AuctionInfoBean.class;
            case "get_time_auction":
                return AutoDataBean.class;
            case "logout":
                return LogoutBean.class;
            case "error":
                return ErrorBean.class;
            default:
                return null;
        }
    }
}
