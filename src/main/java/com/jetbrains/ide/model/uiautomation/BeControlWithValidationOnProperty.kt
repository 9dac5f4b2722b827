/*
 * Base for controls whose value is validated, with the state enum and the result type that carry a
 * check's outcome.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

/** A control whose value is checked; [validationResult] holds the last check. */
abstract class BeControlWithValidationOnProperty : BeControl() {
  /**
   * A new control starts as passed, so it shows no error before any check.
   */
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Border)
}

@Suppress("EnumEntryName")
enum class ValidationStates { validationPassed, validationWarning, validationError }

/**
 * The message defaults to null for states that need no text.
 */
class ValidationResult(val state: ValidationStates, val message: String? = null)
