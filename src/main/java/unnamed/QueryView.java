/*
 * Single callback of QueryPresenter. The object is either JSON data or a message text.
 */
package unnamed;

/**
 * The used-car marketplace list: status 200 with the answer's "data" JSON, 144 no more pages, 125
 * nothing found, else the message.
 */
public interface QueryView extends BaseView {
    void onCarListResult(int code, Object object);
}
