package unnamed;

/**
 * The picture/video viewer; its delete answer comes through the callback given to deleteImage.
 */
public interface VideoPlayView extends BaseView {
}
