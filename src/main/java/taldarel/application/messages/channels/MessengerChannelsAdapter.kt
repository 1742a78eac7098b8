package taldarel.application.messages.channels

/** The channel list shows its rows as the search results do. */
typealias MessengerChannelsAdapter = MessengerChannelsSearchAdapter
