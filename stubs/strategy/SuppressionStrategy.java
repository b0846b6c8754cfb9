package strategy;

// Stands in for the platform helper type ThrowableHelper.getSuppressionStrategy gives; nothing calls its members.
public interface SuppressionStrategy {
}
