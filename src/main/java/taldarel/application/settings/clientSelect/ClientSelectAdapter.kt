package taldarel.application.settings.clientSelect

import taldarel.model.Client
import taldarel.shared.ui.RowsAdapter

/** A row per client: name and group. */
class ClientSelectAdapter : RowsAdapter<Client>({ it.name to it.groupName })

/** The search results show as the full list does. */
typealias ClientSelectSearchAdapter = ClientSelectAdapter
