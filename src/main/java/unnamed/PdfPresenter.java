package unnamed;

/**
 * Presenter of the PDF preview screen; the screen loads its url itself and calls nothing here.
 */
public class PdfPresenter extends BasePresenter<PdfView> {
}
