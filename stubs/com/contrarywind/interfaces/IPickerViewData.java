// Stand-in for the pickerview library's (com.contrarywind) IPickerViewData, which no Maven registry
// serves: the text a picker shows for one item. Only the member the app calls.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
