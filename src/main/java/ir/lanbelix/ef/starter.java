package ir.lanbelix.ef;

/**
 * The app's starter service; the modules only name its type.
 */
public class starter {
}
