package app.graphview;

import java.util.ArrayList;

/**
 * A snap candidate: the nodes the moved node lines up with.
 */
class SnapEntry {
  final ArrayList nodes = new ArrayList();
}
