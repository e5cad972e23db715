/*
 * Groups string keys as interface constants, split into a nested ConfigKeys interface, a nested
 * AdKeys interface and two top-level keys. Each value comes from a StringDecoder.decode call made
 * when its own interface is initialized, so the nested groups are filled independently of the
 * outer one. Because the values come from method calls rather than literals, they are not
 * compile-time constants: every read happens at run time, and they cannot be used as switch case
 * labels or annotation values.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * AdConstants是一个接口，用于定义一些常量
 */
public interface AdConstants {

    /**
     * Decoded when ConfigKeys is first initialized, which happens on the first read of one of its
     * fields.
     */
    interface ConfigKeys {
         String keyA = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Every AdKeys field is decoded together when AdKeys is first initialized. A change to one
     * entry needs no change to the others, but each must stay a distinct field name.
     */
    interface AdKeys {

         String keyA = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyB = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyC = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyD = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyE = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyF = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyG = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyH = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyI = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyJ = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyK = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyL = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyM = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyN = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyO = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyP = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyQ = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyR = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyS = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyT = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyU = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyV = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyW = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyX = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyY = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyZ = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyUpperA = StringDecoder.decode(new byte[]{}, new byte[]{});
        
         String keyUpperB = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

     /**
      * Top-level keys are initialized with the outer interface, separately from the nested groups
      * above.
      */
     String keyA = StringDecoder.decode(new byte[]{}, new byte[]{});
     String keyB = StringDecoder.decode(new byte[]{}, new byte[]{});
}
