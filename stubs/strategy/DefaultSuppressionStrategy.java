package strategy;

// Stands in for the default platform helper that ThrowableHelper.getSuppressionStrategy gives.
public class DefaultSuppressionStrategy implements SuppressionStrategy {
}
