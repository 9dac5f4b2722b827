package P.P.P;

/**
 * A port of a node that an edge ends at.
 */
public interface PD {
}
