package unnamed;

/**
 * Stand-in for the colour-picker library's wheel view; only its wheel types are used.
 */
public class ColorWheelView {

    public enum WheelType {
        FLOWER, CIRCLE
    }
}
