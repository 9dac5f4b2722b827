/*
 * Streams a JSON document from a byte array through Jackson's JsonParser and reports its objects,
 * arrays and scalar values to a handler, which can decline a part or stop the walk. The public P
 * overloads wrap the caller's context in a holder, run the parse through a method fetched by id
 * and invoked by reflection, and return the result or a value read from it. Going by the argument
 * lists they build, the readers call one another recursively (object, field loop, value, array),
 * and each one leaves the parser on the token after what it consumed. Every reflective call
 * unwraps InvocationTargetException so the callee's own exception travels up unchanged, and an Mm
 * that reaches the top-level parse ends it quietly.
 */
package com.intellij.ide.M.M;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.i;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Walks JSON data and hands its parts to an {@link Mq} handler. The target methods are looked up
 * by id at run time.
 */
@ApiStatus.Internal
public final class xu {
  /**
   * Encoded table texts filled once by the static initializer; entries are never changed
   * afterwards, and a(int, int, int) decodes from copies of them.
   */
  private static final String[] a;
  /**
   * Per-slot cache of decoded texts, parallel to a; a slot stays null until a(int, int, int) first
   * decodes it.
   */
  private static final String[] b;

  static {
    // The packed text is read as chunks, each followed by one char that gives the length of the
    // next chunk; the first chunk's length is fixed at 17.
    String[] decoded = new String[ 2 ];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0011';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at 0;
    // later the increment steps over the length char, so after a 17-char chunk the length sits at
    // 17 and the next chunk starts at 18.
    int position = -1;
    while ( true ) {
      position++;
      char[] chars = packed.substring( position, position + chunkLength ).toCharArray();
      int index = 0;
      // Every chunk is unmasked with a repeating seven-value key.
      do {
        int mask;
        switch ( index % 7 ) {
          case 0:
            mask = 114;
            break;
          case 1:
            mask = 22;
            break;
          case 2:
            mask = 34;
            break;
          case 3:
            mask = 12;
            break;
          case 4:
            mask = 55;
            break;
          case 5:
            mask = 14;
            break;
          default:
            mask = 111;
            break;
        }
        // The effective XOR value is 73 ^ mask, so for index 8 the mask is 22 (8 % 7 = 1) and each
        // such char is XORed with 95; the same operation applied twice restores a char.
        chars[ index ] = ( char ) ( chars[ index ] ^ ( 73 ^ mask ) );
        index++;
      } while ( index < chars.length );
      // Interning lets equal decoded texts share one instance.
      decoded[ count++ ] = new String( chars ).intern();
      // The new position points at the length char of the next chunk; reaching the end of the
      // packed text stops the loop.
      if ( ( position += chunkLength ) < packedLength ) {
        chunkLength = packed.charAt( position );
      } else {
        break;
      }
    }
    a = decoded;
    // Sized like a so every encoded slot has its own cache slot.
    b = new String[ 2 ];
  }

  /**
   * Runs a parse with the caller's context as the handler argument and returns whatever the
   * fetched static method returns; the incoming key both selects that method and, XORed with a
   * constant, becomes the callee's key.
   */
  public static Object P(byte[] data, long key, M5 context) throws Throwable {
    Object[] args = i.a( data, context, null, key ^ 0x7cd78753292dL );
    Method method = i.d( -6420588339117484027L, key );
    try {
      return method.invoke( null, args );
    } catch ( InvocationTargetException e ) {
      // Rethrowing the target exception keeps reflection transparent: callers see the callee's own
      // exception, not the reflective wrapper.
      throw e.getTargetException();
    }
  }

  /**
   * Wraps the context, cacheName and a derived key in a new P1, runs the parse with it, then reads
   * a value from the returned object and hands it back as a String.
   */
  public static Object P(byte[] data, M5 context, String cacheName, long key) throws Throwable {
    // Each callee receives its own key, the incoming key XORed with a fixed constant; because XOR
    // is its own inverse, a callee can recover the caller's key by applying the same constant
    // again.
    Object[] args = i.a( data, new P1( cacheName, context, key ^ 0x5dbbb159cc72L ), key ^ 0x122a917819afL );
    Method method = i.d( -8639070377720762308L, key );
    Object result;
    try {
      result = method.invoke( null, args );
    } catch ( InvocationTargetException e ) {
      throw e.getTargetException();
    }
    // The fetched method is expected to return the P1 it was given, or at least a P1; any other
    // type fails this cast with ClassCastException.
    P1 holder = ( P1 ) result;
    return ( String ) i.c( -8639113899557899394L, key ).get( holder );
  }

  /**
   * Wraps the varargs contexts and the single context in an Mz, runs the parse with it, then calls
   * a second fetched method on the returned Mz and returns its result.
   */
  public static Object P(byte[] data, long key, M5 context, M5... contexts) throws Throwable {
    // Three keys are derived up front: one for the Mz holder, one for the parse call and one for
    // the call on the returned holder.
    long holderKey = key ^ 0x65a5d03be061L;
    long parseKey = key ^ 0x1b2c67fdec56L;
    long resultKey = key ^ 0x6cf6de2b1fa0L;
    Object[] args = i.a( data, new Mz( contexts, context, holderKey ), parseKey );
    Method method = i.d( 9071043795769836997L, key );
    Object result;
    try {
      result = method.invoke( null, args );
    } catch ( InvocationTargetException e ) {
      throw e.getTargetException();
    }
    Mz holder = ( Mz ) result;
    Object[] resultArgs = i.a( resultKey );
    Method resultMethod = i.d( 9071220101927669907L, key );
    try {
      // Unlike the calls above, this one passes the holder as receiver, so the fetched method is
      // an instance method of the holder's class.
      return resultMethod.invoke( holder, resultArgs );
    } catch ( InvocationTargetException e ) {
      throw e.getTargetException();
    }
  }

  /**
   * Parses the data and feeds it to the given handler.
   *
   * @return the given handler
   */
  private static Mq P(byte[] data, Mq handler, long key) throws Throwable {
    // The key is passed on XORed with a constant; the flag from PH.h() gates the reading step, and
    // when it is false the parser is created and closed without any token being reported.
    long readKey = key ^ 0x23dade8aa29dL;
    boolean flag = PH.h();
    try {
      // A fresh JsonFactory and parser per call; the parser holds no state shared with other
      // calls.
      JsonParser parser = new JsonFactory().createParser( data );
      try {
        // nextToken() returning null means the data has no tokens, so an empty input yields the
        // handler untouched. The arguments have the same shape as the object reader below, with a
        // null name for the root.
        if ( flag && parser.nextToken() != null ) {
          Object[] args = i.a( null, parser, handler, readKey );
          Method method = i.d( -7947407082089508932L, key );
          try {
            method.invoke( null, args );
          } catch ( InvocationTargetException e ) {
            throw e.getTargetException();
          }
        }
      } catch ( Throwable e ) {
        // On any failure the parser is closed before rethrowing, but only when the key is
        // positive; a failure while closing is attached as suppressed so the original error is
        // what propagates.
        if ( key > 0L && ( !flag || parser != null ) ) {
          try {
            parser.close();
          } catch ( Throwable closeError ) {
            e.addSuppressed( closeError );
          }
        }
        // The original throwable is rethrown; an Mm raised by a handler callback reaches the catch
        // below and is swallowed there.
        throw e;
      }
      // Normal completion closes the parser here; an Mm thrown anywhere in the walk skips this
      // close and lands in the catch that follows, after which the handler is returned as the
      // result.
      if ( !flag || parser != null ) {
        parser.close();
      }
    } catch ( Mm ignored ) {
    }
    return handler;
  }

  /**
   * Reads a {@link JsonToken#START_OBJECT} section, asking the handler first whether it wants it.
   */
  private static void P(String name, JsonParser parser, Mq handler, long key) throws IOException {
    try {
      long startKey = key ^ 0x29e2f043fae4L;
      // Splits the derived key into its top 16 bits and its low 48 bits, for example
      // 0x0003000000000005 gives 3 and 5; the pair is passed on separately and rebuilt by the
      // field loop.
      int startHigh = ( int ) ( startKey >>> 48 );
      long startLow = startKey << 16 >>> 16;
      long fieldsKey = key ^ 0x56ae2d0c002bL;
      int fieldsHigh = ( int ) ( fieldsKey >>> 48 );
      long fieldsLow = fieldsKey << 16 >>> 16;
      long endKey = key ^ 0x55b7c13e1ff6L;
      long errorKey = key ^ 0x7328c6956765L;
      boolean flag = PH.h();
      JsonToken token = parser.currentToken();
      // Only a START_OBJECT is handled here; any other token, or a false flag, goes straight to
      // the error reporter at the end.
      if ( flag && token == JsonToken.START_OBJECT ) {
        Object[] args = i.a( name, ( short ) startHigh, startLow );
        Method method = i.d( 3687089145911076141L, key );
        boolean accepted;
        try {
          // The handler's answer decides whether the object's fields are reported or skipped; a
          // null Boolean would fail on unboxing.
          accepted = ( Boolean ) method.invoke( handler, args );
        } catch ( InvocationTargetException e ) {
          throw e.getTargetException();
        }
        if ( accepted ) {
          // Steps past START_OBJECT so the field loop starts on the first FIELD_NAME or on
          // END_OBJECT for an empty object.
          parser.nextToken();
          // The key parts are passed as a short and a long, matching the field loop's first two
          // parameters.
          Object[] fieldArgs = i.a( ( short ) fieldsHigh, fieldsLow, parser, handler );
          Method fieldMethod = i.d( 3687291248748716364L, key );
          try {
            fieldMethod.invoke( null, fieldArgs );
          } catch ( InvocationTargetException e ) {
            throw e.getTargetException();
          }
        } else {
          // The handler declined the object, so its content is skipped.
          parser.skipChildren();
        }
        // Both branches should leave the parser on the object's END_OBJECT: the field loop returns
        // there, and skipChildren() stops on the matching close token.
        token = parser.currentToken();
        // With a key that is not positive the method returns here, leaving the parser on
        // END_OBJECT and making no end callback.
        if ( key <= 0L ) {
          return;
        }
        if ( token == JsonToken.END_OBJECT ) {
          Object[] endArgs = i.a( endKey, name );
          Method endMethod = i.d( 3687186465698517293L, key );
          boolean ended;
          try {
            // The end callback gets the object's name so the handler can pair it with the start
            // call.
            ended = ( Boolean ) endMethod.invoke( handler, endArgs );
          } catch ( InvocationTargetException e ) {
            throw e.getTargetException();
          }
          if ( ended ) {
            // Moves past END_OBJECT so the enclosing field loop or array loop sees the next token.
            parser.nextToken();
            return;
          }
          // A false end callback stops the whole parse: Mm passes unchanged through every
          // reflective unwrap and rethrow$ up to the top-level parse, which swallows it.
          throw new Mm();
        }
      }
      // Reached when the token is not START_OBJECT or the object did not end on END_OBJECT; the
      // arguments match the token reporter P(long, JsonToken).
      Object[] errorArgs = i.a( errorKey, token );
      Method errorMethod = i.d( 3686859088699569533L, key );
      try {
        errorMethod.invoke( null, errorArgs );
      } catch ( InvocationTargetException e ) {
        throw e.getTargetException();
      }
    } catch ( Throwable thrown ) {
      // rethrow$ rethrows the throwable unchanged, so checked exceptions from reflection need not
      // be declared or wrapped.
      throw rethrow$( thrown );
    }
  }

  /**
   * Iterates over the key/value pairs of an object and hands each value on.
   */
  private static void P(short high, long key, JsonParser parser, Mq handler) throws IOException {
    try {
      // Rebuilds the key split by the object reader: a short of 0xFFFF arrives as -1, and (long)
      // -1 << 48 gives 0xFFFF000000000000, since the shift drops the sign-extended bits, while key
      // << 16 >>> 16 clears the top 16 bits of the low part before the OR.
      long fullKey = ( long ) high << 48 | key << 16 >>> 16;
      long valueKey = fullKey ^ 0x2e1edf4df016L;
      long errorKey = fullKey ^ 0x2586eb99674eL;
      boolean flag = PH.J();
      // The loop runs while the PH.J() flag is false; when it is true the body runs once.
      do {
        JsonToken token = parser.currentToken();
        if ( token == JsonToken.FIELD_NAME ) {
          String fieldName = parser.currentName();
          // Moves onto the field's value, so the value reader starts on the value's first token;
          // it must leave the parser on the next FIELD_NAME or END_OBJECT, or this loop would
          // report the same token again.
          parser.nextToken();
          Object[] args = i.a( fieldName, valueKey, parser, handler );
          Method method = i.d( 3675345834252003069L, fullKey );
          try {
            method.invoke( null, args );
          } catch ( InvocationTargetException e ) {
            throw e.getTargetException();
          }
        } else {
          // Returns without consuming END_OBJECT, so the object reader can check it and make the
          // end callback.
          if ( !flag && token == JsonToken.END_OBJECT ) {
            return;
          }
          // An END_ARRAY also ends the loop when the key is positive; it too is left unconsumed
          // for the caller.
          if ( key > 0L && !flag && token == JsonToken.END_ARRAY ) {
            return;
          }
          // Any other token, such as a value without a field name, goes to the token reporter.
          Object[] errorArgs = i.a( errorKey, token );
          Method errorMethod = i.d( 3675232379579381078L, fullKey );
          try {
            errorMethod.invoke( null, errorArgs );
          } catch ( InvocationTargetException e ) {
            throw e.getTargetException();
          }
        }
      } while ( !flag );
    } catch ( Throwable thrown ) {
      throw rethrow$( thrown );
    }
  }

  /**
   * Reads a single value: a scalar, an object or an array.
   */
  private static void x(String name, long key, JsonParser parser, Mq handler) throws IOException {
    try {
      long scalarKey = key ^ 0x27e471ef4658L;
      int scalarHigh = ( int ) ( scalarKey >>> 48 );
      long scalarLow = scalarKey << 16 >>> 16;
      long objectKey = key ^ 0x78b0f241f03dL;
      long arrayKey = key ^ 0x3d4cd24de883L;
      boolean flag = PH.J();
      JsonToken token = parser.currentToken();
      if ( !flag ) {
        // Scalars (strings, numbers, booleans, null) are reported as their text from getText(), so
        // the handler receives a JSON null as the text "null".
        if ( token.isScalarValue() ) {
          Object[] args = i.a( ( short ) scalarHigh, scalarLow, name, parser.getText() );
          Method method = i.d( -4389408922282012526L, key );
          boolean accepted;
          try {
            accepted = ( Boolean ) method.invoke( handler, args );
          } catch ( InvocationTargetException e ) {
            throw e.getTargetException();
          }
          // An accepted scalar is consumed by stepping to the next token; a declined one stops the
          // walk with Mm, unlike declined objects and arrays, which are only skipped.
          if ( accepted ) {
            parser.nextToken();
            return;
          }
          throw new Mm();
        }
        // With a positive key this first checks for an object, then switches the expected token to
        // START_ARRAY; otherwise only START_OBJECT is compared below, and it is passed to the
        // array call.
        JsonToken arrayToken = JsonToken.START_OBJECT;
        if ( key > 0L ) {
          if ( token == JsonToken.START_OBJECT ) {
            Object[] args = i.a( name, parser, handler, objectKey );
            Method method = i.d( -4389470081526342372L, key );
            try {
              method.invoke( null, args );
            } catch ( InvocationTargetException e ) {
              throw e.getTargetException();
            }
            return;
          }
          arrayToken = JsonToken.START_ARRAY;
        }
        // The arguments match the array reader M, which receives the field name so its callbacks
        // can name the array.
        if ( token == arrayToken ) {
          Object[] args = i.a( name, arrayKey, parser, handler );
          Method method = i.d( -4389352443482056653L, key );
          try {
            method.invoke( null, args );
          } catch ( InvocationTargetException e ) {
            throw e.getTargetException();
          }
          return;
        }
      }
      // Reached for a token that is neither scalar, object nor array start, such as END_ARRAY, or
      // when the flag is true; the message is a table text from a(int, int, int) followed by the
      // token's enum name.
      String tokenName = token.name();
      Object[] errorArgs = i.a( a( 1581490620 + ( char ) -9301, -1581490620 - 29288, ( int ) key ) + tokenName );
      Method errorMethod = i.d( -4389294037813292488L, key );
      try {
        errorMethod.invoke( null, errorArgs );
      } catch ( InvocationTargetException e ) {
        throw e.getTargetException();
      }
    } catch ( Throwable thrown ) {
      throw rethrow$( thrown );
    }
  }

  /**
   * Reads an array from the stream and hands each element on.
   */
  private static void M(String name, long key, JsonParser parser, Mq handler) throws IOException {
    try {
      long startKey = key ^ 0x4027b4625fe2L;
      int startHigh = ( int ) ( startKey >>> 48 );
      long startLow = startKey << 16 >>> 16;
      long elementKey = key ^ 0x3d4cd24de883L;
      long endKey = key ^ 0x69960bfd2e21L;
      long errorKey = key ^ 0x36d4e6997fdbL;
      boolean flag = PH.h();
      JsonToken token = parser.currentToken();
      // Mirrors the object reader: only START_ARRAY is handled, and everything else, or a false
      // flag, goes to the error reporter.
      if ( flag && token == JsonToken.START_ARRAY ) {
        Object[] args = i.a( ( short ) startHigh, startLow, name );
        Method method = i.d( 3140324208504060332L, key );
        boolean accepted;
        try {
          accepted = ( Boolean ) method.invoke( handler, args );
        } catch ( InvocationTargetException e ) {
          throw e.getTargetException();
        }
        if ( accepted ) {
          // Steps past START_ARRAY so the loop starts on the first element or on END_ARRAY for an
          // empty array.
          parser.nextToken();
          // Each element call must advance the parser past its element; the loop ends only when
          // END_ARRAY becomes current.
          while ( parser.currentToken() != JsonToken.END_ARRAY ) {
            // Elements get a null name because array items have no field name; the key passed is
            // the same one the value reader passes for arrays.
            Object[] elementArgs = i.a( null, elementKey, parser, handler );
            Method elementMethod = i.d( 3140241227334385256L, key );
            try {
              elementMethod.invoke( null, elementArgs );
            } catch ( InvocationTargetException e ) {
              throw e.getTargetException();
            }
          }
        } else {
          // Declined arrays are skipped whole; skipChildren() leaves the parser on the matching
          // END_ARRAY, so the end check below still applies.
          parser.skipChildren();
        }
        token = parser.currentToken();
        // With a key that is not positive the method returns here, leaving the parser on END_ARRAY
        // and making no end callback.
        if ( key <= 0L ) {
          return;
        }
        if ( token == JsonToken.END_ARRAY ) {
          // Unlike the object end call, the name comes before the key here, matching the order the
          // handler's end method takes.
          Object[] endArgs = i.a( name, endKey );
          Method endMethod = i.d( 3140389835101516844L, key );
          boolean ended;
          try {
            ended = ( Boolean ) endMethod.invoke( handler, endArgs );
          } catch ( InvocationTargetException e ) {
            throw e.getTargetException();
          }
          if ( ended ) {
            // Consumes END_ARRAY so the caller's loop moves on; a false answer instead stops the
            // parse with Mm.
            parser.nextToken();
            return;
          }
          throw new Mm();
        }
      }
      // The arguments match P(long, JsonToken), the reporter used for unexpected tokens.
      Object[] errorArgs = i.a( errorKey, token );
      Method errorMethod = i.d( 3140169142189403587L, key );
      try {
        errorMethod.invoke( null, errorArgs );
      } catch ( InvocationTargetException e ) {
        throw e.getTargetException();
      }
    } catch ( Throwable thrown ) {
      throw rethrow$( thrown );
    }
  }

  /**
   * Reports an unexpected token.
   */
  private static void P(long key, JsonToken token) throws IOException {
    try {
      // The token's enum name is appended to a table text, and the result is passed as the single
      // String argument of a fetched static method.
      String tokenName = token.name();
      Object[] args = i.a( a( 1787925870 - ( char ) -21712, 1787794800 + ( char ) -5173, ( int ) key ) + tokenName );
      Method method = i.d( 6074814713352586592L, key );
      try {
        method.invoke( null, args );
      } catch ( InvocationTargetException e ) {
        throw e.getTargetException();
      }
    } catch ( Throwable thrown ) {
      throw rethrow$( thrown );
    }
  }

  /**
   * Fails the parsing process.
   *
   * @throws IOException always
   */
  private static void P( String message ) throws IOException {
    // The message is thrown directly, with no lookup; the reporters above pass a single String of
    // the same shape this method takes.
    throw new c( message );
  }

  private static Throwable a( Throwable t ) {
    return t;
  }

  /**
   * Decodes the table text in the slot chosen from id and key, caching it in b, so each slot is
   * decoded at most once and later calls return the cached instance.
   */
  private static String a(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ 0xffffbaf7 pick the slot.
    int index = ( id ^ key ^ 0xffffbaf7 ) & 0xffff;
    if ( b[ index ] == null ) {
      // toCharArray() returns a copy, so the entry in a keeps its encoded form and only the copy
      // is decoded.
      char[] data = a[ index ].toCharArray();
      int shift;
      // The low byte of the first char picks a shift from this 256-way table; every value from 0
      // to 255 is covered, and 255 falls to the default of 0.
      switch ( data[ 0 ] & 0xff ) {
        case 0:
          shift = 57;
          break;
        case 1:
          shift = 232;
          break;
        case 2:
          shift = 126;
          break;
        case 3:
          shift = 28;
          break;
        case 4:
          shift = 34;
          break;
        case 5:
          shift = 40;
          break;
        case 6:
          shift = 93;
          break;
        case 7:
          shift = 70;
          break;
        case 8:
          shift = 149;
          break;
        case 9:
          shift = 73;
          break;
        case 10:
          shift = 108;
          break;
        case 11:
          shift = 146;
          break;
        case 12:
          shift = 15;
          break;
        case 13:
          shift = 4;
          break;
        case 14:
          shift = 63;
          break;
        case 15:
          shift = 159;
          break;
        case 16:
          shift = 163;
          break;
        case 17:
          shift = 88;
          break;
        case 18:
          shift = 223;
          break;
        case 19:
          shift = 208;
          break;
        case 20:
          shift = 17;
          break;
        case 21:
          shift = 61;
          break;
        case 22:
          shift = 33;
          break;
        case 23:
          shift = 5;
          break;
        case 24:
          shift = 216;
          break;
        case 25:
          shift = 205;
          break;
        case 26:
          shift = 221;
          break;
        case 27:
          shift = 29;
          break;
        case 28:
          shift = 125;
          break;
        case 29:
          shift = 43;
          break;
        case 30:
          shift = 22;
          break;
        case 31:
          shift = 51;
          break;
        case 32:
          shift = 35;
          break;
        case 33:
          shift = 196;
          break;
        case 34:
          shift = 142;
          break;
        case 35:
          shift = 160;
          break;
        case 36:
          shift = 253;
          break;
        case 37:
          shift = 219;
          break;
        case 38:
          shift = 213;
          break;
        case 39:
          shift = 26;
          break;
        case 40:
          shift = 200;
          break;
        case 41:
          shift = 152;
          break;
        case 42:
          shift = 2;
          break;
        case 43:
          shift = 172;
          break;
        case 44:
          shift = 187;
          break;
        case 45:
          shift = 60;
          break;
        case 46:
          shift = 178;
          break;
        case 47:
          shift = 59;
          break;
        case 48:
          shift = 246;
          break;
        case 49:
          shift = 85;
          break;
        case 50:
          shift = 195;
          break;
        case 51:
          shift = 251;
          break;
        case 52:
          shift = 106;
          break;
        case 53:
          shift = 245;
          break;
        case 54:
          shift = 168;
          break;
        case 55:
          shift = 201;
          break;
        case 56:
          shift = 230;
          break;
        case 57:
          shift = 110;
          break;
        case 58:
          shift = 1;
          break;
        case 59:
          shift = 157;
          break;
        case 60:
          shift = 10;
          break;
        case 61:
          shift = 162;
          break;
        case 62:
          shift = 175;
          break;
        case 63:
          shift = 77;
          break;
        case 64:
          shift = 166;
          break;
        case 65:
          shift = 68;
          break;
        case 66:
          shift = 103;
          break;
        case 67:
          shift = 50;
          break;
        case 68:
          shift = 204;
          break;
        case 69:
          shift = 210;
          break;
        case 70:
          shift = 156;
          break;
        case 71:
          shift = 62;
          break;
        case 72:
          shift = 71;
          break;
        case 73:
          shift = 100;
          break;
        case 74:
          shift = 202;
          break;
        case 75:
          shift = 243;
          break;
        case 76:
          shift = 144;
          break;
        case 77:
          shift = 147;
          break;
        case 78:
          shift = 154;
          break;
        case 79:
          shift = 129;
          break;
        case 80:
          shift = 207;
          break;
        case 81:
          shift = 164;
          break;
        case 82:
          shift = 47;
          break;
        case 83:
          shift = 139;
          break;
        case 84:
          shift = 241;
          break;
        case 85:
          shift = 12;
          break;
        case 86:
          shift = 38;
          break;
        case 87:
          shift = 134;
          break;
        case 88:
          shift = 141;
          break;
        case 89:
          shift = 167;
          break;
        case 90:
          shift = 238;
          break;
        case 91:
          shift = 228;
          break;
        case 92:
          shift = 55;
          break;
        case 93:
          shift = 174;
          break;
        case 94:
          shift = 54;
          break;
        case 95:
          shift = 193;
          break;
        case 96:
          shift = 138;
          break;
        case 97:
          shift = 107;
          break;
        case 98:
          shift = 84;
          break;
        case 99:
          shift = 118;
          break;
        case 100:
          shift = 151;
          break;
        case 101:
          shift = 123;
          break;
        case 102:
          shift = 25;
          break;
        case 103:
          shift = 124;
          break;
        case 104:
          shift = 131;
          break;
        case 105:
          shift = 145;
          break;
        case 106:
          shift = 215;
          break;
        case 107:
          shift = 76;
          break;
        case 108:
          shift = 143;
          break;
        case 109:
          shift = 121;
          break;
        case 110:
          shift = 41;
          break;
        case 111:
          shift = 248;
          break;
        case 112:
          shift = 229;
          break;
        case 113:
          shift = 225;
          break;
        case 114:
          shift = 83;
          break;
        case 115:
          shift = 140;
          break;
        case 116:
          shift = 52;
          break;
        case 117:
          shift = 109;
          break;
        case 118:
          shift = 186;
          break;
        case 119:
          shift = 182;
          break;
        case 120:
          shift = 132;
          break;
        case 121:
          shift = 254;
          break;
        case 122:
          shift = 250;
          break;
        case 123:
          shift = 48;
          break;
        case 124:
          shift = 136;
          break;
        case 125:
          shift = 49;
          break;
        case 126:
          shift = 89;
          break;
        case 127:
          shift = 72;
          break;
        case 128:
          shift = 190;
          break;
        case 129:
          shift = 27;
          break;
        case 130:
          shift = 32;
          break;
        case 131:
          shift = 30;
          break;
        case 132:
          shift = 130;
          break;
        case 133:
          shift = 127;
          break;
        case 134:
          shift = 184;
          break;
        case 135:
          shift = 87;
          break;
        case 136:
          shift = 226;
          break;
        case 137:
          shift = 91;
          break;
        case 138:
          shift = 198;
          break;
        case 139:
          shift = 37;
          break;
        case 140:
          shift = 173;
          break;
        case 141:
          shift = 218;
          break;
        case 142:
          shift = 64;
          break;
        case 143:
          shift = 14;
          break;
        case 144:
          shift = 20;
          break;
        case 145:
          shift = 113;
          break;
        case 146:
          shift = 80;
          break;
        case 147:
          shift = 209;
          break;
        case 148:
          shift = 122;
          break;
        case 149:
          shift = 252;
          break;
        case 150:
          shift = 16;
          break;
        case 151:
          shift = 58;
          break;
        case 152:
          shift = 180;
          break;
        case 153:
          shift = 133;
          break;
        case 154:
          shift = 82;
          break;
        case 155:
          shift = 249;
          break;
        case 156:
          shift = 169;
          break;
        case 157:
          shift = 240;
          break;
        case 158:
          shift = 212;
          break;
        case 159:
          shift = 97;
          break;
        case 160:
          shift = 9;
          break;
        case 161:
          shift = 137;
          break;
        case 162:
          shift = 235;
          break;
        case 163:
          shift = 189;
          break;
        case 164:
          shift = 46;
          break;
        case 165:
          shift = 101;
          break;
        case 166:
          shift = 234;
          break;
        case 167:
          shift = 86;
          break;
        case 168:
          shift = 222;
          break;
        case 169:
          shift = 135;
          break;
        case 170:
          shift = 39;
          break;
        case 171:
          shift = 81;
          break;
        case 172:
          shift = 44;
          break;
        case 173:
          shift = 181;
          break;
        case 174:
          shift = 176;
          break;
        case 175:
          shift = 239;
          break;
        case 176:
          shift = 45;
          break;
        case 177:
          shift = 191;
          break;
        case 178:
          shift = 8;
          break;
        case 179:
          shift = 24;
          break;
        case 180:
          shift = 179;
          break;
        case 181:
          shift = 214;
          break;
        case 182:
          shift = 36;
          break;
        case 183:
          shift = 112;
          break;
        case 184:
          shift = 244;
          break;
        case 185:
          shift = 170;
          break;
        case 186:
          shift = 155;
          break;
        case 187:
          shift = 98;
          break;
        case 188:
          shift = 99;
          break;
        case 189:
          shift = 128;
          break;
        case 190:
          shift = 7;
          break;
        case 191:
          shift = 231;
          break;
        case 192:
          shift = 220;
          break;
        case 193:
          shift = 66;
          break;
        case 194:
          shift = 75;
          break;
        case 195:
          shift = 90;
          break;
        case 196:
          shift = 120;
          break;
        case 197:
          shift = 185;
          break;
        case 198:
          shift = 161;
          break;
        case 199:
          shift = 115;
          break;
        case 200:
          shift = 117;
          break;
        case 201:
          shift = 102;
          break;
        case 202:
          shift = 255;
          break;
        case 203:
          shift = 78;
          break;
        case 204:
          shift = 242;
          break;
        case 205:
          shift = 23;
          break;
        case 206:
          shift = 6;
          break;
        case 207:
          shift = 199;
          break;
        case 208:
          shift = 11;
          break;
        case 209:
          shift = 206;
          break;
        case 210:
          shift = 194;
          break;
        case 211:
          shift = 217;
          break;
        case 212:
          shift = 74;
          break;
        case 213:
          shift = 211;
          break;
        case 214:
          shift = 65;
          break;
        case 215:
          shift = 203;
          break;
        case 216:
          shift = 67;
          break;
        case 217:
          shift = 188;
          break;
        case 218:
          shift = 233;
          break;
        case 219:
          shift = 13;
          break;
        case 220:
          shift = 119;
          break;
        case 221:
          shift = 95;
          break;
        case 222:
          shift = 153;
          break;
        case 223:
          shift = 31;
          break;
        case 224:
          shift = 165;
          break;
        case 225:
          shift = 197;
          break;
        case 226:
          shift = 114;
          break;
        case 227:
          shift = 18;
          break;
        case 228:
          shift = 53;
          break;
        case 229:
          shift = 158;
          break;
        case 230:
          shift = 192;
          break;
        case 231:
          shift = 227;
          break;
        case 232:
          shift = 104;
          break;
        case 233:
          shift = 56;
          break;
        case 234:
          shift = 111;
          break;
        case 235:
          shift = 42;
          break;
        case 236:
          shift = 21;
          break;
        case 237:
          shift = 105;
          break;
        case 238:
          shift = 224;
          break;
        case 239:
          shift = 92;
          break;
        case 240:
          shift = 171;
          break;
        case 241:
          shift = 79;
          break;
        case 242:
          shift = 69;
          break;
        case 243:
          shift = 116;
          break;
        case 244:
          shift = 247;
          break;
        case 245:
          shift = 3;
          break;
        case 246:
          shift = 237;
          break;
        case 247:
          shift = 183;
          break;
        case 248:
          shift = 148;
          break;
        case 249:
          shift = 19;
          break;
        case 250:
          shift = 177;
          break;
        case 251:
          shift = 236;
          break;
        case 252:
          shift = 150;
          break;
        case 253:
          shift = 94;
          break;
        case 254:
          shift = 96;
          break;
        default:
          shift = 0;
          break;
      }
      // Two byte keys come from seed ^ key: its low byte and its second byte, each minus the shift
      // and wrapped into 0..255.
      int mixed = seed ^ key;
      int evenKey = ( mixed & 0xff ) - shift;
      // Wraps a negative difference into byte range; for example a low byte of 10 with a shift of
      // 20 gives -10, which becomes 246.
      if ( evenKey < 0 ) {
        evenKey += 256;
      }
      int oddKey = ( ( mixed & 0xffff ) >>> 8 ) - shift;
      if ( oddKey < 0 ) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys, so neighbouring chars are decoded
      // independently of each other.
      for ( int pos = 0; pos < data.length; pos++ ) {
        if ( pos % 2 == 0 ) {
          data[ pos ] = ( char ) ( data[ pos ] ^ evenKey );
          // The next key is the current 8-bit key rotated right by 3, XORed with the char just
          // decoded and masked to one byte; with a decoded char of 0, a key of 16 becomes 2 and a
          // key of 1 becomes 32.
          evenKey = ( ( evenKey >>> 3 | evenKey << 5 ) ^ data[ pos ] ) & 0xff;
        } else {
          data[ pos ] = ( char ) ( data[ pos ] ^ oddKey );
          oddKey = ( ( oddKey >>> 3 | oddKey << 5 ) ^ data[ pos ] ) & 0xff;
        }
      }
      // The decoded text is interned and cached, so later calls for this slot skip decoding
      // entirely.
      b[ index ] = new String( data ).intern();
    }
    return b[ index ];
  }

  /**
   * Lets callers write throw rethrow$(t) for any throwable: T is inferred as an unchecked type at
   * the call site, so the compiler demands no declaration, and the RuntimeException return type
   * makes the throw statement compile.
   */
  private static <T extends Throwable> RuntimeException rethrow$( Throwable thrown ) throws T {
    // The cast to T is unchecked and erased, so nothing is checked at run time and the original
    // throwable is thrown as it is, checked or not.
    throw ( T ) thrown;
  }
}
