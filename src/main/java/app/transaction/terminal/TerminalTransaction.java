/*
 * Exposes terminal details as a TransactionResult by passing them unchanged to
 * TransactionOutcomeBase.
 */
package app.transaction.terminal;

import app.sdk.result.TransactionResult;
import app.pos.core.shared.common.transaction.terminal.TransactionOutcomeBase;

import com.obmeto.toph.shared.internal.api.entity.DataEntities;

public class TerminalTransaction extends TransactionOutcomeBase implements TransactionResult {

  public TerminalTransaction(DataEntities.TerminalDetails terminalDetails) {
    super(terminalDetails);
  }
}
