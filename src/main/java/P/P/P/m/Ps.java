/*
 * Writes a java.awt.Color as a Color element in the namespace held by M, with a Value attribute in
 * #AARRGGBB hex, and reads it back from such an element. Reading leaves the element unchanged
 * unless P_5 matches both the local name and the namespace.
 */
package P.P.P.m;

import java.awt.Color;
import java.util.Locale;

import org.w3c.dom.Node;

final class Ps extends
        P.P.P.P.r
        implements P.P.P.x.q {
    private static final String M = "http://www.yworks.com/xml/yfiles-common/1.0/java";
    private static final String x = "Color";
    private static final String P_3 = "Value";

    /**
     * Reuses the Color class cached in L.M, loading it on first use.
     */
    protected Class P(P.P.P.P.I ctx) {
        return L.M==null?(L.M=L.P("java.awt.Color")):L.M;
    }
    public void P(Object object, P.P.P.P.a writer, P.P.P.P.I ctx) throws P.P.P.P.t {
        writer.M(x, M);
        writer.x(P_3, P((Color) object));
        writer.M_4();
    }

    /**
     * Each component becomes uppercase hex, and a one-digit value keeps the preset '0' in front of
     * it. When H.P_3 is set, the first digit of a two-digit component overwrites its second.
     * Color(255,0,128,255) gives "#FFFF0080" normally but "#FFFF0088" with the flag; one-digit
     * values are not affected.
     */
    private static String P(Color color) {
        String a,r,g,b;
        boolean duplicateFirstDigit = H.P_3;
        a=P(color.getAlpha());
        r=P(color.getRed());
        g=P(color.getGreen());
        b=P(color.getBlue());
        char[] rgba = {'#',
                '0','0','0','0','0','0','0','0'};
        //alpha
        if(a.length()>1) {
            rgba[1] = a.charAt(0);
            rgba[2] = a.charAt(1);
            if (duplicateFirstDigit)
                rgba[2] = a.charAt(0);
        } else {
            rgba[2] = a.charAt(0);
        }
        //red
        if(r.length()>1) {
            rgba[3] = r.charAt(0);
            rgba[4] = r.charAt(1);
            if(duplicateFirstDigit)
                rgba[4] = r.charAt(0);
        } else {
            rgba[4] = r.charAt(0);
        }
        //green
        if(g.length()>1) {
            rgba[5] = g.charAt(0);
            rgba[6] = g.charAt(1);
            if(duplicateFirstDigit)
                rgba[6] = g.charAt(0);
        } else {
            rgba[6] = g.charAt(0);
        }
        //blue
        if(b.length()>1) {
            rgba[7] = b.charAt(0);
            rgba[8] = b.charAt(1);
            if(duplicateFirstDigit)
                rgba[8] = b.charAt(0);
        } else {
            rgba[8] = b.charAt(0);
        }
        return new String(rgba);
    }

    private static String P(int i) {
        return Integer.toHexString(i).toUpperCase(Locale.US);
    }


    //Reads a color and sets the value, which is of type java.awt.Color
    public void P(P.P.P.x.N element) throws P.P.P.x.x {
        if (P_5(element)) {
            element.P(P(element.P_7()));
        }
    }


    boolean P_5(P.P.P.x.N element) {
        Node el = element.P_7();
        return el != null && el.getNodeType() == Node.ELEMENT_NODE
                && x.equals(el.getLocalName())
                && M.equals(el.getNamespaceURI());
    }

    /**
     * A missing Value attribute yields Color.BLACK instead of an error.
     */
    Object P(Node el) throws P.P.P.x.x {
        final Node attribute = el.getAttributes().getNamedItem(P_3);
        if(attribute!=null){
                return M_2.P(
                        attribute.getNodeValue(), false);
        }
        return Color.BLACK;
    }
}
