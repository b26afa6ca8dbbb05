/*
 * Contract for a controller that takes a parameter map, can be enabled, started and closed, and
 * has an execute step taking a Continuation; it also nests a closed set of marker types.
 */
package camera.session;

import java.util.Map;

public interface Controller {
    void setParameters(Map parameters);
    /**
     * Returns Object and takes a Continuation. The result's type is left to implementations.
     */
    Object execute(kotlin.coroutines.Continuation continuation);
    void setEnabled(boolean enabled);
    void start();
    void close();
    /**
     * Abstract base with no members; each of its seven nested subclasses exposes one shared
     * INSTANCE, so a value is told apart only by its class, for example with instanceof.
     */
    abstract class Variant {
        public static final class VariantOne extends Variant {
            public static final VariantOne INSTANCE = new VariantOne();
        }

            public static final class VariantFive extends Variant {
                public static final VariantFive INSTANCE = new VariantFive();
            }

            public static final class VariantFour extends Variant {
                public static final VariantFour INSTANCE = new VariantFour();
            }

            public static final class VariantSeven extends Variant {
                public static final VariantSeven INSTANCE = new VariantSeven();
            }

            public static final class VariantSix extends Variant {
                public static final VariantSix INSTANCE = new VariantSix();
            }

            public static final class VariantThree extends Variant {
                public static final VariantThree INSTANCE = new VariantThree();
            }

            public static final class VariantTwo extends Variant {
                public static final VariantTwo INSTANCE = new VariantTwo();
            }
        }
    }
