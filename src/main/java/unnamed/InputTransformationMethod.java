package unnamed;

/** Second name of {@link UpperCaseTransformation}. */
public class InputTransformationMethod extends UpperCaseTransformation {
}
