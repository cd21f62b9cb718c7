package unnamed;

final class SettingsAction implements ActionListener {
    public void perform() {
    }
}
