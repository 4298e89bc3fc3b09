/*
 * Empty class with no fields or methods, usable as a type-only marker.
 */
package com.alnedex.constellation.model.entity.event;

public class FeedbackGuide {
}
