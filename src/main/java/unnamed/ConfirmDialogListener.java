/*
 * Every button method has an empty default, so a listener overrides any subset, and the dialog can
 * call both names without effect for the unused ones.
 */
package unnamed;

/**
 * Buttons of the confirm dialogs of {@link DialogHelper}. The dialog calls both names of each
 * button (onConfirm and onPositive, onCancel and onNegative); screens override the ones they use.
 */
public interface ConfirmDialogListener {
    default void onConfirm() {
    }

    default void onCancel() {
    }

    default void onPositive() {
    }

    default void onNegative() {
    }
}
