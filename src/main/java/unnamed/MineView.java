/*
 * Both report methods default to the older pair, so an implementer overrides either pair. The
 * older pair does nothing by default, so a view that overrides neither pair drops both results.
 */
package unnamed;

/**
 * The mine tab. MinePresenter reports the member info under onUserInfoResult and the second
 * request (auction data, or the older page's car data) under onBidDataResult: 200 with the answer
 * text, else the status and message. The older mine page implements onMemberInfo and
 * onMemberInfoData instead, so each report is passed on to those names.
 */
public interface MineView extends BaseView {
    default void onUserInfoResult(int code, Object msg) {
        onMemberInfo(code, msg);
    }

    default void onBidDataResult(int code, Object msg) {
        onMemberInfoData(code, msg);
    }

    default void onMemberInfo(int state, Object data) {
    }

    default void onMemberInfoData(int status, Object data) {
    }
}
