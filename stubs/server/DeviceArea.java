// Part of the server stand-in (see StandInServer): the start-up commands, reachability and
// device authorization.
package server;

final class DeviceArea implements StandInServer.Area {

    @Override
    public void register(StandInServer server) {
        server.xml("ping", request -> "");
    }
}
