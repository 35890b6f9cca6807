/*
 * Serializable question that sorts by questionIndex ascending; answer stays -1 until an option
 * index is chosen.
 */
package com.management.easysleep.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class ComplexEntity implements Serializable, Comparable {
    public int id;
    public int coefficient;
    public String questionType;
    public int questionIndex;
    public String question;
    public String imgUrl;
    public List<String> options;
    public int answer = -1 ;  //选择的答案问题的索引


    @Override
    public int compareTo(@NonNull Object o) {
        int newQuestionIndex = ((ComplexEntity) o).questionIndex;
        // Subtraction: index 3 against 5 gives -2. Passing anything other than a ComplexEntity
        // throws ClassCastException.
        return questionIndex - newQuestionIndex;
    }
}
