package app.pos.core.shared.common.transaction.terminal;

import com.obmeto.toph.shared.internal.api.entity.DataEntities;

/**
 * Holds the terminal details that the handshake answered with.
 */
public abstract class TransactionOutcomeBase {
    public final DataEntities.TerminalDetails terminalDetails;

    protected TransactionOutcomeBase(DataEntities.TerminalDetails terminalDetails) {
        this.terminalDetails = terminalDetails;
    }
}
