// Placeholder offline bundle "mfe.baseutil" (version 1.0.0 from the file name). The real page script is
// built by the web team; the in-app Hummer engine stand-in keeps the text and runs no script.
class RootView extends View {
    constructor() {
        super();
        this.style = { width: '100%', height: '100%' };
    }
}
Hummer.render(new RootView());
