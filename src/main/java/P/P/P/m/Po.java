package P.P.P.m;

import P.x.gI;
import P.x.m4;
import P.x.ma;

import java.util.Collection;
import java.util.Iterator;

public class Po implements P.P.P.x.M_2 {
  private P.P.P.x.M_2 M;
  static Class P_3;
  
	public Po() {
		this(new I());
  }
	
	public P.P.P.x.M_2 P() {
	  return this.M;
	}

	public Po(P.P.P.x.M_2 serializer) {
		this.M = serializer;
	}
	
	/**
	 * Folder is tested before group, so a node flagged as both becomes a folder; without a
	 * registry or creation properties the wrapped serializer creates the node and m still receives
	 * the possibly null properties.
	 */
	public P.o.i P(P.P.P.x.g context) {
		P.o.A graph = context.P();
		P.x.M.f registry = P.x.M.f.P(graph);
		P.P.P.x.D creationProperties =
			(P.P.P.x.D) context.P(P_3 == null ? (P_3 = P("P.P.P.x.D")) : P_3);
		
		if (registry != null && creationProperties != null) {
			boolean isFolderNode = creationProperties.P("y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE");
			boolean isGroupNode = creationProperties.P("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE");

			P.o.i localRootNode = M(context); 
			if (isFolderNode) {
				P.o.i node = (localRootNode == null ?
				        registry.x(graph) : registry.x(localRootNode));
				M(graph, node, creationProperties);
				return node;
			}
			else if (isGroupNode) {
				P.o.i node =  (localRootNode == null ?
						registry.m(graph) : registry.O(localRootNode));
				x(graph, node, creationProperties);
				return node;
			}
			else {
				P.o.i node = P().P(context);
		    if (localRootNode != null) {
		      registry.P_20(node, localRootNode);
		    }
				m(graph, node, creationProperties);
				return node;
			}
		}
		else {
			P.o.i node = P().P(context);
			m(graph, node, creationProperties);
			return node;
		}
	}

	
	/**
	 * Returns the second entry only when there are at least three: size 3 gives the entry at index
	 * 1, and size 2 gives null, so the node is created at graph level.
	 */
	protected P.o.i M(P.P.P.x.g context) {
	  Collection col = context.P_4();
	  if (col.size() > 2) { 
	    Iterator it = col.iterator();
	    it.next(); // skip the first entry
	    return (P.o.i)it.next();
	  }
    return null;
  }

  protected void m(P.o.A graph, P.o.i node, P.P.P.x.D properties) {
	  // do nothing
	}
	
	protected void M(P.o.A graph, P.o.i node, P.P.P.x.D properties) {
	  P(graph, node, properties);
	}

  protected void x(P.o.A graph, P.o.i node, P.P.P.x.D properties) {
    P(graph, node, properties);
  }

  private void P(P.o.A graph, P.o.i node, P.P.P.x.D properties) {
    ma nr = (ma)properties.get("y.io.graphml.input.CreationPropertyKeys.REALIZER"); 
    if (nr != null) {
      ((gI)graph).P(node, nr);
    }
  }

	/**
	 * With a registry the ports are ignored and the edge joins only the two nodes; creation
	 * properties may be null here, and P(graph, edge, properties) handles that.
	 */
	public P.o.R P(P.P.P.x.g context, P.o.i sourceNode, P.P.P.PD sourcePort, P.o.i targetNode, P.P.P.PD targetPort) {
		P.o.A graph = context.P();
		P.x.M.f registry = P.x.M.f.P(graph);
		P.P.P.x.D creationProperties =
			(P.P.P.x.D) context.P(P_3 == null ? (P_3 = P("P.P.P.x.D")) : P_3);
		P.o.R edge = (registry != null ?
		        registry.P(sourceNode, targetNode):
		        P().P(context, sourceNode, sourcePort, targetNode, targetPort)  );
		
    P(graph, edge, creationProperties);
    
		return edge;
	}
	
	protected void P(P.o.A graph, P.o.R edge, P.P.P.x.D properties) {
	  m4 er = (properties != null ?
	          (m4)properties.get("y.io.graphml.input.CreationPropertyKeys.REALIZER") :
	          null );
	  // Skips the call when that same realizer object is already on the edge.
	  if (er != null && er != ((gI)graph).P_50(edge)) {
	    ((gI)graph).P(edge, er);
	  }
	    
	}

	public P.P.P.PD P(P.P.P.x.g context, P.o.i portCandidate) {
    return M.P(context, portCandidate);
  }

  static Class P(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
