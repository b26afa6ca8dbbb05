/*
 * Holds fill, text, text alignment, width and height for one chart graphic element. Each field has
 * a bean getter and setter, plus a fluent method that sets the same field and returns this, so
 * calls chain as in new GraphicStyle().fill(value).width(100). Width and height are typed Object,
 * so they accept numbers or strings unchanged.
 */
package com.github.abel533.echarts.style;

import com.github.abel533.echarts.code.X;

public class GraphicStyle {
    private String fill;
    private Object height;
    private String text;
    private X textAlign;
    private Object width;

    public GraphicStyle fill(String value) {
        this.fill = value;
        return this;
    }

    public String getFill() {
        return this.fill;
    }

    public Object getHeight() {
        return this.height;
    }

    public String getText() {
        return this.text;
    }

    public X getTextAlign() {
        return this.textAlign;
    }

    public Object getWidth() {
        return this.width;
    }

    public GraphicStyle height(Object value) {
        this.height = value;
        return this;
    }

    public void setFill(String str) {
        this.fill = str;
    }

    public void setHeight(Object obj) {
        this.height = obj;
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setTextAlign(X x) {
        this.textAlign = x;
    }

    public void setWidth(Object obj) {
        this.width = obj;
    }

    public GraphicStyle text(String value) {
        this.text = value;
        return this;
    }

    public GraphicStyle textAlign(X value) {
        this.textAlign = value;
        return this;
    }

    public GraphicStyle width(Object value) {
        this.width = value;
        return this;
    }
}
