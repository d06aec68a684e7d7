// Stand-in for TakePhoto's com.jph.takephoto.model.InvokeParam (not served): the pending call an
// InvokeListener is asked about; the stand-in TakePhoto makes none.
package com.jph.takephoto.model;

public class InvokeParam {
}
