/*
 * Exposes three public string constants, each computed once at class load by StringDecoder.decode
 * from a pair of byte arrays.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class AppConstants {

    public   static  final  String firstConstant = StringDecoder.decode(new byte[]{119}, new byte[]{70, 94});
    public   static  final  String secondConstant  =StringDecoder.decode(new byte[]{72}, new byte[]{});
    public   static  final  String thirdConstant  = StringDecoder.decode(new byte[]{109}, new byte[]{});
}
