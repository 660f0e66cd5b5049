package com.elvatra;

/** 
  * Dummy class used when substituting a pointer to void
  * for targetting languages which do not have a similar 
  * concept.
  */
@SuppressWarnings("all")
public class SWIGTYPE_p_void {

  private transient long swigCPtr;

  protected SWIGTYPE_p_void() {
    this.swigCPtr = 0;
  }
  
  protected SWIGTYPE_p_void(long cPtr, boolean futureUse) {
    this.swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to a zero pointer, so null can be passed wherever a void pointer is
   * expected.
   */
  protected static long getCPtr(SWIGTYPE_p_void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
