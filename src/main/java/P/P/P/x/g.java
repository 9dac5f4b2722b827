package P.P.P.x;

import java.util.Collection;

/**
 * The context of one read: P() is the graph read into, P(type) the lookup registered for a
 * type, P_4() the stack of graph entries being read, the outermost first.
 */
public interface g {
  P.o.A P();

  Object P(Class type);

  Collection P_4();
}
